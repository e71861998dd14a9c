package A;

/**
 * Helpers for the resume values that actions receive.
 */
public final class g {
   private g() {
   }

   /** Rethrows a failure carried in by the resume value; any other value passes. */
   public static void o0(Object result) {
      if (result instanceof Throwable) {
         g.<RuntimeException>rethrow((Throwable)result);
      }
   }

   @SuppressWarnings("unchecked")
   private static <T extends Throwable> void rethrow(Throwable failure) throws T {
      throw (T)failure;
   }
}
