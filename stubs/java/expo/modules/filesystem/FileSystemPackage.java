// Stand-in for an Expo unimodules package (its native module is not built here).
package expo.modules.filesystem;

public class FileSystemPackage implements org.unimodules.core.interfaces.Package {
}
