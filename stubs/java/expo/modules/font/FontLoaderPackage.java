// Stand-in for an Expo unimodules package (its native module is not built here).
package expo.modules.font;

public class FontLoaderPackage implements org.unimodules.core.interfaces.Package {
}
