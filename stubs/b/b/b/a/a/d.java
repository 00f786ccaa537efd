package b.b.b.a.a;

/**
 * Stand-in for the ad SDK's ad request, which no registry serves under this name. It carries
 * nothing; {@code new d.a_2().a()} builds one.
 */
public class d {

    public static class a_2 {

        public d a() {
            return new d();
        }
    }
}
