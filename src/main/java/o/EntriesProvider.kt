/*
 * Returns the repository's entries stream unchanged, adding no logic.
 */
package o

class EntriesProvider(private val repository: EntryRepository) {
  fun getEntries() : DataStream<List<Entry>> = repository.entries()
}
