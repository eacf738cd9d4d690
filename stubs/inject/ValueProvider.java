// Stand-in for the dependency-injection library's provider: gives a dependency when asked, possibly null.
package inject;

public interface ValueProvider {
    Object get();
}
