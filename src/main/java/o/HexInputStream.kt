package o

/** A key file's stream of the mobile IDs list (o/KeyFileStore loads them); a listed target starts with a fresh one. */
class HexInputStream
