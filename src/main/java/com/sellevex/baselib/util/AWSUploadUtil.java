/*
 * Uploads a local file to Amazon S3 on a new background thread and reports the outcome through
 * UploadResultListener. upLoadFile builds a client from MyAWSCredentials in the AP_SOUTHEAST_1
 * region and stores the file, publicly readable, under a key made of a fixed prefix, the caller's
 * type and a timestamped file name. It then hands the object's URL to success, while any exception
 * goes to failed. Both callbacks run on that worker thread, so UI work must be posted back by the
 * caller.
 */
package com.sellevex.baselib.util;

import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.CannedAccessControlList;
import com.amazonaws.services.s3.model.PutObjectRequest;

import java.io.File;

/**
 * <p>描述：创建用于s3上传文件的工具类</p>
 * 1.注意调用这个方法会开一个异步线程
 */
public class AWSUploadUtil {

    public static void upLoadFile(final String type, final String filePath, final UploadResultListener uploadResultListener) {

        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    AmazonS3Client s3Client = new AmazonS3Client(new MyAWSCredentials());
                    s3Client.setRegion(Region.getRegion(Regions.AP_SOUTHEAST_1));
                    File file = new File(filePath);
                    // The key suffix is the current milliseconds plus the last path segment, e.g.
                    // "/sdcard/a/b.jpg" at 1700000000000 gives "1700000000000_b.jpg", so repeated
                    // uploads of one file get distinct keys.
                    String suffix = System.currentTimeMillis() + "_" + filePath.split(File.separator)[filePath.split(File.separator).length - 1];
                    s3Client.putObject(new PutObjectRequest("ilivestory", "22m" + File.separator + type + File.separator + suffix, file)
                            .withCannedAcl(CannedAccessControlList.PublicRead));
                    // Reached only after putObject returns; the URL is built from the same bucket
                    // and key that were just written.
                    uploadResultListener.success(s3Client.getResourceUrl("ilivestory", "22m"
                            + File.separator + type + File.separator + suffix));
                } catch (Exception e) {
                    uploadResultListener.failed(e);
                }
            }
        }.start();

    }




    public interface UploadResultListener {
        void success(String path);

        void failed(Exception e);
    }

    private static class MyAWSCredentials implements AWSCredentials {
        @Override
        public String getAWSAccessKeyId() {
            return NeedDestryPassWord.KeyId;
        }

        @Override
        public String getAWSSecretKey() {
            return NeedDestryPassWord.Key;
        }
    }
}
