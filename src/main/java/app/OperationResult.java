/*
 * Three outcomes an operation can report: success, failure, or no result.
 */
package app;

public enum OperationResult
{
  OK,  ERROR,  NO_RESULT;
}
