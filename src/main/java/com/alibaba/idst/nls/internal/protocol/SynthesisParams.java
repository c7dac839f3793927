/*
 * Collects the settings for one synthesis request as a mutable bean with plain accessors and no
 * validation, so every value, including out-of-range numbers and null strings, is stored as given.
 * Text, app key and token start null and stay so until their setters run.
 */
package com.alibaba.idst.nls.internal.protocol;

public class SynthesisParams {
    private String text=null;
    private String format="normal";
    /**
     * Kept as text rather than a number, and setSampleRate accepts any string without checking
     * that it parses.
     */
    private String sampleRate="16000";
    private String appKey;
    private String encoding="pcm";
    private String token;
    private int volume=50;
    private int pitch=0;
    private int noiseVolume=50;
    /**
     * No initializer, so speech rate is 0 until setSpeechRate runs, while volume and noise volume
     * start at 50 and pitch at 0.
     */
    private int speechRate;
    private String version="1.0";
    /**
     * Flag-style ints: intermediate results start at 1 and punctuation at 0, and the setters
     * accept any int, not only 0 or 1.
     */
    private int enableIntermediateResult=1;
    private int enablePunctuation=0;
    /**
     * Starts at -1; neither its setter nor its getter checks the range, so negative values pass
     * through unchanged.
     */
    private int maxSentenceSilence=-1;

    public void setPitch(int pitch) {
        this.pitch = pitch;
    }
    public void setEnableIntermediateResult(int enableIntermediateResult) {
        this.enableIntermediateResult = enableIntermediateResult;
    }
    public void setEnablePunctuation(int enablePunctuation) {
        this.enablePunctuation = enablePunctuation;
    }
    public void setMaxSentenceSilence(int maxSentenceSilence) {
        this.maxSentenceSilence = maxSentenceSilence;
    }
    public void setSpeechRate(int speechRate) {
        this.speechRate = speechRate;
    }
    public void setNoiseVolume(int noiseVolume) {
        this.noiseVolume = noiseVolume;
    }
    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }
    public void setSampleRate(String sampleRate) {
        this.sampleRate = sampleRate;
    }
    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }
    public void setToken(String token) {
        this.token = token;
    }

    ///////////getter
    public String getEncoding() {
        return encoding;
    }
    public String getSampleRate() {
        return sampleRate;
    }
    //getter

    public int getPitch() {
        return pitch;
    }
    public int getEnableIntermediateResult() {
        return enableIntermediateResult;
    }
    public int getEnablePunctuation() {
        return enablePunctuation;
    }
    public int getMaxSentenceSilence() {
        return maxSentenceSilence;
    }
    public int getSpeechRate() {
        return speechRate;
    }
    public int getNoiseVolume() {
        return noiseVolume;
    }

    public String getAppKey() {
        return appKey;
    }
    public String getToken() {
        return token;
    }

    public String getFormat() {
        return format;
    }
    public String getText() {
        return text;
    }
    public int getVolume() {
        return volume;
    }
    public void setFormat(String format) {
        this.format = format;
    }
    public void setText(String text) {
        this.text = text;
    }
    public void setVolume(int volume) {
        this.volume = volume;
    }
}
