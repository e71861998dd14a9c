package N0;

/**
 * Base of every action: a step that is copied for its completion, then run with a resume value.
 */
public abstract class e_2 implements L0.d_2 {
   public final L0.d_2 completion;

   public e_2(L0.d_2 completion) {
      this.completion = completion;
   }

   /** Makes a fresh copy of this action that resumes the given completion. */
   public abstract L0.d_2 a(Object value, L0.d_2 completion);

   /** Runs the action with the value that it resumes with. */
   public abstract Object j(Object result);
}
