/*
 * Plain mutable holder for an int start, end and step, with no logic.
 */
package core;

public final class StepRange {
    public int end;
    public int start;
    public int step;
}
