package provision;

/** A provider without a type argument; callers cast what get() returns. */
public interface Provider2 extends javax.inject.Provider {
}
