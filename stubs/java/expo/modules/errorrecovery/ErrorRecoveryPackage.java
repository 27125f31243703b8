// Stand-in for an Expo unimodules package (its native module is not built here).
package expo.modules.errorrecovery;

public class ErrorRecoveryPackage implements org.unimodules.core.interfaces.Package {
}
