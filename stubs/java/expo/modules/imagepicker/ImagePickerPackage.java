// Stand-in for an Expo unimodules package (its native module is not built here).
package expo.modules.imagepicker;

public class ImagePickerPackage implements org.unimodules.core.interfaces.Package {
}
