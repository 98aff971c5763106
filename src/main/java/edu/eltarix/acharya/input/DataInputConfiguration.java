/*
 * Holds the global alignFields switch that AbstractInput reads to put each label and its control
 * in two columns.
 */
package edu.eltarix.acharya.input;

public class DataInputConfiguration {
  public DataInputConfiguration() {
  }
  public static boolean alignFields = true;
}
