package com.fendelin.autoid.sdk.scan;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Holds one decoded code: its type, the raw bytes and the text form. It can cross process
 * boundaries as a Parcelable.
 */
public class DecodeData implements Serializable,Parcelable {
    private final String      mCodeType;
    private final byte[]      mRawData;
    private final String      mStringData;

    /**
     * @brief @c デコードデータ情報 @c DecodeData を生成し、それにデータを初期設定します。
     * @param codeType コードタイプ。 <!--todo: リンクに変更-->{@link DecodeResult getCodeType()}の戻す文字列と同じ。
     * @param data 文字型に変換されたデコードデータ。 <!--todo: リンクに変更-->{@link DecodeResult getData()}の戻す文字列と同じ。
     * @param rawData     バイト型に変換されたデコードデータ。<!--todo: リンクに変更-->{@link DecodeResult getRawData()}の戻す文字列と同じ。
     */
    public DecodeData(String codeType, byte[] rawData, String data) {
        this.mCodeType      = codeType;
        // The array is cloned so later changes by the caller do not reach this object. A null
        // rawData throws here.
        this.mRawData       = rawData.clone();
        this.mStringData    = data;
    }

    /**
     * @brief デコードしたバーコード・二次元コードのコードタイプを取得します。
     * @return  コードタイプ。
     *          コードタイプ名は<!--todo: リンクに変更-->{@link CodeType}を参照してください。
     */
    public String getCodeType() {
        return mCodeType;
    }

    /**
     * @brief デコードしたバーコード・二次元コードデータを文字型で取得します。
     * @details デコードしたデータが以下の場合、<!--todo: リンクに変更-->{@link #getRawData()}を使用してください。
     *          バイトデータで文字として無効のデータ。(例:UTF-8出力に設定しており、非UTF-8形式のバーコードをリード。)
     *          プログラムコード文字列。
     *          ヌル文字(0x00)を含む文字列。
     * @return  デコードデータの文字列。
     */
    public String getData() {
        return mStringData;
    }

    /**
     * @brief デコードしたバーコード・二次元コードデータをバイト型で取得します。
     * @details デコードデータを文字列に変換せずそのまま取得します。
     *          デコードしたデータが非UTF-8形式のデータ等、文字として無効な場合は、この関数を使用してください。
     * @return  デコードデータのバイト配列。
     */
    public byte[] getRawData() {
        // Returns the stored array itself, so callers that change it change this object.
        return mRawData;
    }

    /**
     * @brief デコードデータ情報@c{@link DecodeData}をコピーコンストラクタで生成します。
     * @param src コピー元。
     */
    public DecodeData(DecodeData src) {
        this.mCodeType      = src.mCodeType;
        // Deep-copies the bytes; the strings are immutable and are shared.
        this.mRawData       = src.mRawData.clone();
        this.mStringData    = src.mStringData;
    }

    /**
     * @brief @c DecodeData オブジェクトのデフォルト コンストラクタ。
     * @details コードタイプとデータが空の @c DecodeData を生成します。
     */
    public DecodeData() {
        // Empty values rather than null, so getters on a placeholder never return null.
        this.mCodeType      = "";
        this.mRawData       = new byte[0];
        this.mStringData    = "";
    }

    /**
     * Fields are read in the same order writeToParcel writes them. Changing one side requires the
     * same change on the other.
     */
    protected DecodeData(Parcel parcel) {
        mCodeType   = parcel.readString();
        mRawData    = parcel.createByteArray();
        mStringData = parcel.readString();
    }
    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mCodeType);
        dest.writeByteArray(mRawData);
        dest.writeString(mStringData);
    }
    public static final Creator<DecodeData>CREATOR = new Creator<DecodeData>() {
        @Override
        public DecodeData createFromParcel(Parcel parcel) {
            return new DecodeData(parcel);
        }
        @Override
        public DecodeData[] newArray(int size) {
            return new DecodeData[size];
        }
    };
}
