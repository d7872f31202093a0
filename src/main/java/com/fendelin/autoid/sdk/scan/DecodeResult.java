/*
 * Holds the outcome of one decode as a Result value plus an ordered list of DecodeData entries,
 * each a code type with its decoded bytes and string. The constructor deep-copies the list.
 * Single-value getters read entry 0 and fall back to an empty entry, while the list getters cover
 * every entry but return null on some models. Both parcel methods move the same two fields in the
 * same order.
 */
package com.fendelin.autoid.sdk.scan;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DecodeResult implements Serializable,Parcelable {

    /**
     * @brief 以下の値が含まれます。
     */
    public enum Result {
        /** 読取成功 */
        SUCCESS,
        /** 読取成功・要注意(2回目以降の読取) */
        ALERT,
        /** 読取失敗・タイムアウト */
        TIMEOUT,
        /** 読取失敗・中断 */
        CANCELED,
        /** 読取失敗 */
        FAILED,
        /** ＯＣＲ成功・マルチ日付あり */
        OCR_MULTI_DATES,
        /** ＯＣＲ成功・マルチ日付あり・アラート */
        OCR_MULTI_DATES_ALERT,
        /** コレクションデータを更新 */
        UPDATE_COLLECTION_DATA,
        /** 読取仮成功 */
        SUCCESS_TEMPORARY,
    }

    private final Result              mDecodeResult;
    private final ArrayList<DecodeData>   mDecodeDataArray;
    /**
     * This shared empty entry has code type "", zero-length bytes and data "". It is returned for
     * any out-of-range index, so the single getters never see null.
     */
    private static final DecodeData mNullResult       = new DecodeData();

    /**
     * @brief @c デコード結果情報 @c DecodeResult を生成し、それにデータを初期設定します。
     * @param result デコードの結果。
     * @param data デコードデータ @c DecodeDataのリスト。
     */
    public DecodeResult(Result result, ArrayList<DecodeData> data) {
        mDecodeResult   = result;
        mDecodeDataArray    = new ArrayList<>();
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                // Each entry goes through the DecodeData copy constructor, which clones its bytes,
                // so later changes to the caller's list or arrays do not reach this result; a null
                // list leaves it empty.
                mDecodeDataArray.add(new DecodeData(data.get(i)));
            }
        }
    }

    /**
     * @brief デコード結果コードを取得します。
     * @return デコードの結果。
     */
    public Result getResult() {
        return mDecodeResult;
    }

    /**
     * @brief デコードしたバーコード・二次元コードのコードタイプを取得します。
     * @return デコードデータのリストの中の0番目のデータのコードタイプ。
     *          データがない場合は空文字列を戻します。
     */
    public String getCodeType() {
        // With no entries, getDecodeData(0) finds count 0, so 0 <= 0 selects mNullResult and this
        // returns ""; the same path gives getData "" and getRawData an empty array.
        return getDecodeData().getCodeType();
    }

    /**
     * @brief デコードしたバーコード・二次元コードのコードタイプを記憶した文字列リストを取得します。
     * @return コードタイプの文字列リスト。
     *          BTA7, DX-A6, DX-A4 の機種では null を戻します。
     */
    public List<String> getCodeTypeList() {
        // contains matches anywhere in the model string, so any model whose name includes BTA7,
        // DX-A6 or DX-A4 gets null instead of a list; the same test guards getDataList and
        // getRawDataList.
        String model = Build.MODEL;
        // 非対応機種はnullを返す
        if ( model.contains("BTA7") ||
             model.contains("DX-A6") ||
             model.contains("DX-A4")
                ) return null;

        List<String> codeTypeList = new ArrayList<>();
        for (DecodeData data : mDecodeDataArray) {
            codeTypeList.add(data.getCodeType());
        }
        return codeTypeList;
    }

    /**
     * @brief デコードしたバーコード・二次元コードデータを文字型で取得します。
     * @attention  以下の場合、<!--todo: リンクに変更-->{@link #getRawData()}メソッドを使用してください。
     *          バイトデータで文字として無効のデータ。(例:UTF-8出力に設定しており、非UTF-8形式のバーコードをリード。)
     *          プログラムコード文字列。
     *          ヌル文字(0x00)を含む文字列。
     * @return デコードデータのリストの中の0番目のデータの文字列。
     *          データがない場合は空文字列を戻します。
     */
    public String getData() {
        return getDecodeData().getData();
    }

    /**
     * @brief デコードしたバーコード・二次元コードデータを記憶した文字列リストを取得します。
     * @attention  以下の場合、<!--todo: リンクに変更-->{@link DecodeResult#getRawDataList()}メソッドを使用してください。
     *          バイトデータで文字として無効のデータ。(例:UTF-8出力に設定しており、非UTF-8形式のバーコードをリード。)
     *          プログラムコード文字列。
     *          ヌル文字(0x00)を含む文字列。
     * @return デコードしたバーコード・二次元コードデータを格納した文字列リスト。
     *          BTA7, DX-A6, DX-A4 の機種では null を戻します。
     */
    public List<String> getDataList() {
        String model = Build.MODEL;
        // 非対応機種はnullを返す
        if ( model.contains("BTA7") ||
             model.contains("DX-A6") ||
             model.contains("DX-A4")
        ) return null;

        List<String> dataList = new ArrayList<>();
        for (DecodeData data : mDecodeDataArray) {
            dataList.add(data.getData());
        }
        return dataList;
    }

    /**
     * @brief デコードしたバーコード・二次元コードデータをバイト型で取得します。
     * @return  デコードデータのリストの中の0番目のデータのバイト配列。
     *          データがない場合は空の配列を戻します。
     */
    public byte[] getRawData() {
        return getDecodeData().getRawData();
    }

    /**
     * @brief デコードしたバーコード・二次元コードデータをバイト型を記憶したリストで取得します。
     * @return デコードしたバーコード・二次元コードデータを記憶したリスト。
     *         BTA7, DX-A6, DX-A4 の機種では null を戻します。
     */
    public List<byte[]> getRawDataList() {
        String model = Build.MODEL;
        // 非対応機種はnullを返す
        if ( model.contains("BTA7") ||
             model.contains("DX-A6") ||
             model.contains("DX-A4")
        ) return null;

        // The list holds the stored arrays themselves, since DecodeData.getRawData returns its
        // field without a copy.
        List<byte[]> rawDataList = new ArrayList<>();
        for (DecodeData data : mDecodeDataArray) {
            rawDataList.add(data.getRawData());
        }
        return rawDataList;
    }

    protected DecodeData getDecodeData() {
        return getDecodeData(0);
    }
    protected DecodeData getDecodeData(int index) {
        // Accepts indexes 0 to count-1; a negative or too-large index, for example 2 with two
        // entries, returns the shared empty entry.
        if (index<0 || getDecodeDataCount()<=index) {
            return mNullResult;
        }
        return mDecodeDataArray.get(index);
    }
    protected int getDecodeDataCount(){
        return mDecodeDataArray.size();
    }
    /**
     * Returns the internal list, so changes made through it alter this result.
     */
    protected ArrayList<DecodeData> getDecodeDataList() {
        return mDecodeDataArray;
    }

    protected DecodeResult(Parcel parcel) {
        // Reads in the order writeToParcel writes: first the Result as a Serializable, then the
        // typed list rebuilt through DecodeData.CREATOR. Changing either method alone breaks
        // unparceling.
        mDecodeResult   = (Result) parcel.readSerializable();
        mDecodeDataArray= parcel.createTypedArrayList(DecodeData.CREATOR);
    }
    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(mDecodeResult);
        dest.writeTypedList(mDecodeDataArray);
    }
    public static final Creator<DecodeResult> CREATOR = new Creator<DecodeResult>() {
        @Override
        public DecodeResult createFromParcel(Parcel in) {
            return new DecodeResult(in);
        }
        @Override
        public DecodeResult[] newArray(int size) {
            return new DecodeResult[size];
        }
    };
}
