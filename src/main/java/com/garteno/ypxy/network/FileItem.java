/*
 * Holds one upload file: name, MIME type and raw bytes, all fixed at construction.
 */
package com.garteno.ypxy.network;

/**
 * 要上传的一个文件：文件名、类型和内容
 */
public class FileItem {
    private final String fileName;
    private final String mimeType;
    private final byte[] content;

    public FileItem(String fileName, String mimeType, byte[] content) {
        this.fileName = fileName;
        this.mimeType = mimeType;
        this.content = content;
    }

    public String getFileName() {
        return fileName;
    }

    public String getMimeType() {
        return mimeType;
    }

    /**
     * Returns the same array that was passed in, so writes to it change this item.
     */
    public byte[] getContent() {
        return content;
    }
}
