// Stand-in for an Expo unimodules package (its native module is not built here).
package expo.modules.constants;

public class ConstantsPackage implements org.unimodules.core.interfaces.Package {
}
