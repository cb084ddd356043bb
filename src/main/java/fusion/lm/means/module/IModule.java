/*
 * Base for loadable modules; after construction, ModuleFactory sets the name to the implementing
 * class's full name.
 */
package fusion.lm.means.module;

public interface IModule {
    String getModuleName();
    void setModuleName(String name);

}
