// Stand-in for an Expo unimodules package (its native module is not built here).
package expo.modules.imageloader;

public class ImageLoaderPackage implements org.unimodules.core.interfaces.Package {
}
