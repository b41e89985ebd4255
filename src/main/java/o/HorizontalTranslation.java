package o;

/**
 * Lets implementations link into a singly linked chain through setNext and getNext.
 */
public interface HorizontalTranslation {
    void setNext(HorizontalTranslation next);

    HorizontalTranslation getNext();
}
