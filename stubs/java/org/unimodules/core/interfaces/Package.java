// Stand-in for Expo's unimodules package interface.
package org.unimodules.core.interfaces;

public interface Package {
}
