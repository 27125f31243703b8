// Stand-in for an Expo unimodules package (its native module is not built here).
package expo.modules.permissions;

public class PermissionsPackage implements org.unimodules.core.interfaces.Package {
}
