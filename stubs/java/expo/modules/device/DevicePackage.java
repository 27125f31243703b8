// Stand-in for an Expo unimodules package (its native module is not built here).
package expo.modules.device;

public class DevicePackage implements org.unimodules.core.interfaces.Package {
}
