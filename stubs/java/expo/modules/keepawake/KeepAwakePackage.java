// Stand-in for an Expo unimodules package (its native module is not built here).
package expo.modules.keepawake;

public class KeepAwakePackage implements org.unimodules.core.interfaces.Package {
}
