// Stand-in for an Expo unimodules package (its native module is not built here).
package expo.modules.webbrowser;

public class WebBrowserPackage implements org.unimodules.core.interfaces.Package {
}
