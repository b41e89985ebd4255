package o;

public final class PlaceholderFragment extends HpkeDecrypt1
{
    public PlaceholderFragment() {
        super(2131624040);
    }
}
