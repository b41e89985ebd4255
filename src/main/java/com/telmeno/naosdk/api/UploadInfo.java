/*
 * Holds five strings (s3key, acl, signature, policy, awsKey) as an immutable value. Getters return
 * them unchanged.
 */
package com.telmeno.naosdk.api;

public final class UploadInfo
{
    /*package*/ final String s3key;
    /*package*/ final String acl;
    /*package*/ final String signature;
    /*package*/ final String policy;
    /*package*/ final String awsKey;
    
    public final String getSignature()
    {
        return this.signature;
    }
    
    public final String getS3key()
    {
        return this.s3key;
    }
    
    public final String getPolicy()
    {
        return this.policy;
    }
    
    public final String getAwsKey()
    {
        return this.awsKey;
    }
    
    public final String getAcl()
    {
        return this.acl;
    }
    
    /**
     * The parameter order is s3key, acl, signature, policy, awsKey, which differs from the getter
     * order. All five are Strings, so swapping two arguments still compiles and silently mixes the
     * fields. No argument is checked for null.
     */
    public UploadInfo(String s3key, String acl, String signature, String policy, String awsKey)
    {
        this.s3key = s3key;
        this.acl = acl;
        this.signature = signature;
        this.policy = policy;
        this.awsKey = awsKey;
    }
    
    @Override
    public final String toString()
    {
        // Prints every field in full, in constructor order, as
        // UploadInfo{s3key=…,acl=…,signature=…,policy=…,awsKey=…}.
        StringBuilder sb = new StringBuilder();
        sb.append("UploadInfo");
        sb.append("{");
        sb.append("s3key=");
        sb.append(this.s3key);
        sb.append(",");
        sb.append("acl=");
        sb.append(this.acl);
        sb.append(",");
        sb.append("signature=");
        sb.append(this.signature);
        sb.append(",");
        sb.append("policy=");
        sb.append(this.policy);
        sb.append(",");
        sb.append("awsKey=");
        sb.append(this.awsKey);
        sb.append("}");
        return sb.toString();
    }
}
