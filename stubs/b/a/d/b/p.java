// Stand-in for the TopOn ad SDK (ad services are not rebuilt here): an ad error.
package b.a.d.b;

public class p {
    private final String code;
    private final String desc;

    public p(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    // the full error message
    public String b() {
        return "code:" + code + " desc:" + desc;
    }
}
