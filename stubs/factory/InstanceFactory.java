// Stand-in for the collections library's instance factory: makes a fresh empty container.
package factory;

public interface InstanceFactory {
    Object newInstance();
}
