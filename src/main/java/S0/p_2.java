package S0;

/**
 * A function of two arguments: a block that runs on a scope with its completion.
 */
public interface p_2 {
   Object d(Object scope, Object completion);
}
