/*
 * Adapts an SQLiteStatement to ExecutableStatement, with ProgramWrapper given the same statement.
 */
package o

import android.database.sqlite.SQLiteStatement

internal class StatementWrapper(
  private val statement: SQLiteStatement,
) : ProgramWrapper(statement), ExecutableStatement {

  /**
   * Returns the new row ID, or -1 when the insert fails.
   */
  override fun executeInsert(): Long =
    statement.executeInsert()

  override fun executeUpdateDelete(): Int =
      statement.executeUpdateDelete()
}
