/*
 * Declares the integer hydrogen amount that implementing menus must report.
 */
package dev.obrifen.highskies;

  public interface HydrogenMenu { int highSkiesHydrogenAmount(); }
