/*
 * Moves files between local storage and one Azure Blob Storage container through the Azure storage
 * SDK. Each public method parses the connection string, gets the container reference and creates
 * the container with public container access if it is missing. It then uploads a whole file,
 * uploads a file in 32 KB blocks while reporting progress through UploadCallback, or downloads a
 * blob to a local path. Failures are printed and returned as an empty string or false rather than
 * thrown.
 */
package com.jalsadex.umsremote.utils;

import android.util.Base64;

import com.microsoft.azure.storage.CloudStorageAccount;
import com.microsoft.azure.storage.OperationContext;
import com.microsoft.azure.storage.blob.BlobContainerPublicAccessType;
import com.microsoft.azure.storage.blob.BlobRequestOptions;
import com.microsoft.azure.storage.blob.BlockEntry;
import com.microsoft.azure.storage.blob.CloudBlobContainer;
import com.microsoft.azure.storage.blob.CloudBlockBlob;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AzureImgUtil {

    private static final String AZURE_IMAGE_URL_HEAD = "https://exampleaccount.blob.core.example/remoteiot/";
    /**
     * Read once, when the class loads, from the umsremote.azure system property; the second
     * argument is used only when that property is unset.
     */
    private static final String storageConnectionString = System.getProperty("umsremote.azure", "DefaultEndpointsProtocol=https;AccountName=exampleaccount;AccountKey=YOUR_ACCOUNT_KEY;EndpointSuffix=core.chinacloudapi.cn");
    private static final String testBucket = "remoteiot";

    //上传头像到Azure,返回的是带域名的完整地址
    public static String uploadImageToAzure(String url, String objectName) {
        try {
            File f = new File(url);
            // A missing file returns an empty string before any network call is made.
            if (!f.exists()) return "";

            CloudBlobContainer container = CloudStorageAccount.parse(storageConnectionString)
                    .createCloudBlobClient().getContainerReference(testBucket);
            container.createIfNotExists(BlobContainerPublicAccessType.CONTAINER, new BlobRequestOptions(), new OperationContext());

            // The suffix keeps the dot, e.g. "photo.jpg" gives ".jpg"; a name without a dot makes
            // lastIndexOf return -1, substring throws, and the catch below turns that into an
            // empty return.
            String suffix = f.getName().substring(f.getName().lastIndexOf("."));
            String blobName = objectName + suffix;
            CloudBlockBlob blob = container.getBlockBlobReference(blobName);


            blob.uploadFromFile(url);

            // Success is confirmed by asking the service whether the blob and container exist; the
            // returned URI is the blob's full address.
            if (blob.exists() && container.exists()) {
                return blob.getUri().toString();
            } else {
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    //上传头像到Azure,返回的是带域名的完整地址 分块上传
    public static String uploadToAzureByBlockCommit(String url, UploadCallback uploadCallback) {
        FileInputStream fileInputStream = null;
        try {
            File f = new File(url);
            if (!f.exists()) return "";
            System.out.println("Alex - Upload File Name is " + f.getName());
            CloudBlobContainer container = CloudStorageAccount.parse(storageConnectionString)
                    .createCloudBlobClient().getContainerReference(testBucket);
            container.createIfNotExists(BlobContainerPublicAccessType.CONTAINER, new BlobRequestOptions(), new OperationContext());

            String suffix = f.getName().substring(f.getName().lastIndexOf("."));

            // The blob name is "UserFeedBack", then the current time in milliseconds, then the
            // file suffix, e.g. "UserFeedBack" + millis + ".png".
            StringBuilder objectName = new StringBuilder();
            objectName.append("UserFeedBack");
            objectName.append(System.currentTimeMillis());
            objectName.append(suffix);
            CloudBlockBlob blob = container.getBlockBlobReference(objectName.toString());

            fileInputStream = new FileInputStream(url);
            List<BlockEntry> blockEntries = new ArrayList<>();
            String blockID;
            int blockLength = 32 * 1024;    //32kb
            int index = 0;
            // On a freshly opened FileInputStream, available() is taken as the total file length
            // and later as the bytes still unread.
            long fileLength = fileInputStream.available();

            // Strictly greater keeps the last chunk, 1 to 32768 bytes or 0 for an empty file, for
            // the upload after the loop, so at least one block is always committed.
            while (fileInputStream.available() > blockLength) {
                // Block IDs are zero-padded to five digits before Base64 encoding so that every ID
                // has the same length, as Azure requires for the blocks of one blob.
                String blockIDString = String.format("%05d", index);
                blockID = Base64.encodeToString(blockIDString.getBytes(), Base64.NO_WRAP);
                //上传Block
                blob.uploadBlock(blockID, fileInputStream, blockLength);
                blockEntries.add(new BlockEntry(blockID));
                index++;

                //返回上传百分比
                uploadCallback.uploadPercent((index * (float) blockLength / fileLength) * 100f);
            }

            String blockIDString = String.format("%05d", index);
            blockID = Base64.encodeToString(blockIDString.getBytes(), Base64.NO_WRAP);
            blob.uploadBlock(blockID, fileInputStream, fileInputStream.available());
            blockEntries.add(new BlockEntry(blockID));
            // Committing makes the uploaded blocks the blob's content in list order; blocks that
            // are uploaded but not committed do not appear in the blob.
            blob.commitBlockList(blockEntries);
            // The callback must not be null; a null callback throws inside the try, so the method
            // returns an empty string.
            uploadCallback.uploadPercent(100f);


            if (blob.exists() && container.exists()) {
                return blob.getUri().toString();
            } else {
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The stream is closed on every exit after it was opened, including failures during
            // upload.
            try {
                if (fileInputStream != null) {
                    fileInputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    public static boolean downLoadImgFromAzure(String localPath, String blobName) {
        try {
            File file = new File(localPath);
            CloudBlobContainer container = CloudStorageAccount.parse(storageConnectionString)
                    .createCloudBlobClient().getContainerReference(testBucket);
            // The download also creates the container if it is missing, like the uploads do.
            container.createIfNotExists(BlobContainerPublicAccessType.CONTAINER, new BlobRequestOptions(), new OperationContext());

            CloudBlockBlob blockBlob = container.getBlockBlobReference(blobName);
            blockBlob.downloadToFile(localPath);

            // Returns true only if the local file exists after the download; any exception is
            // printed and gives false.
            if (file.exists()) {
                return true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Called on the thread running the upload, once per full block and once with 100 after the
     * commit.
     */
    public interface UploadCallback {
        void uploadPercent(float percent);
    }

    /**
     * Returns null for a null, missing or directory file, or on a read error; otherwise it returns
     * the whole content, read into memory in 1024-byte chunks.
     */
    private static byte[] getFileByteArray(File file) {
        if (file == null) {
            return null;
        }
        if (!file.exists()) {
            return null;
        }
        if (file.isDirectory()) {
            return null;
        }
        byte[] buffer = new byte[1024];
        int temp;
        FileInputStream fileInputStream;
        ByteArrayOutputStream byteArrayOutputStream;
        try {
            fileInputStream = new FileInputStream(file);
            byteArrayOutputStream = new ByteArrayOutputStream(1024);
            while ((temp = fileInputStream.read(buffer)) != -1) {
                byteArrayOutputStream.write(buffer, 0, temp);
            }
            fileInputStream.close();
            byteArrayOutputStream.close();
            return byteArrayOutputStream.toByteArray();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

}
