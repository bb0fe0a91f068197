/*
 * Contract for one suspending read; FileReadHandler implements it.
 */
package app.uid2;

public interface FileReader2 {
    Object readFile(kotlin.coroutines.Continuation continuation);
}
