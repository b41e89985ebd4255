/*
 * A resource file fixed to the diagnostic file path resource constant.
 */
package o;

public class DiagnosticFileBase extends ResourceFile
{
    public DiagnosticFileBase()
    {
        super(com.selbevia.origo.setMaxEms.Ed25519KeyFormat.diagnostic_file_path);
    }
}
