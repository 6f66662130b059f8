/*
 * Three predicates that sort a Disposable into accepted, rejected or deferred.
 */
package unnamed;

public interface NodeFilter {

    public boolean accepts(Disposable disposable);

    public boolean rejects(Disposable disposable);

    public boolean defers(Disposable disposable);
}
