package app.common;

import kotlin.NoWhenBranchMatchedException;

/**
 * Thrown where a value matches none of the branches that a closed type allows.
 */
public class UnmatchedBranchException extends NoWhenBranchMatchedException {
}
