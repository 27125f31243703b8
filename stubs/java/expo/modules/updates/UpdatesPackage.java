// Stand-in for an Expo unimodules package (its native module is not built here).
package expo.modules.updates;

public class UpdatesPackage implements org.unimodules.core.interfaces.Package {
}
