package o;

public interface readInstanceIdFromLocalStorage {
  public byte[] setIconSize();
}
