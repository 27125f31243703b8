// Stand-in for Expo's unimodules registry provider: it keeps the packages it is given.
package org.unimodules.adapters.react;

import org.unimodules.core.interfaces.Package;

import java.util.List;

public class ReactModuleRegistryProvider {
  public final List<Package> packages;

  public ReactModuleRegistryProvider(List<Package> packages) {
    this.packages = packages;
  }
}
