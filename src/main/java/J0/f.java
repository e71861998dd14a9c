package J0;

/**
 * The unit value that a finished action returns.
 */
public final class f {
   public static final f c = new f();

   private f() {
   }
}
