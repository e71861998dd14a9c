package L0;

/**
 * A continuation: what an action resumes when it is done.
 */
public interface d_2 {
}
