/*
 * Version service that shows an update dialog only when the server's version name is newer than
 * the installed one, comparing dotted segments numerically.
 */
package com.selnolio.versionchecklib;

import android.text.TextUtils;

import com.selnolio.api.result.VersionResult;
import com.selnolio.client.comm.BuildInfoHelper;
import com.selnolio.util.StringUtils;
import com.selnolio.versionchecklib.core.AVersionService;

/**
 * desc   :自定义版本服务
 */
public class CustomUpdateService extends AVersionService{



    /**
     * Segments are compared left to right as numbers: current "1.2.9" vs new "1.10" gives 10 > 2
     * at index 1, so true, while equal names give false.
     */
    public static boolean isNewVersionName(String newVersionName)
    {
        String cVersionName=BuildInfoHelper.getVersionName();
        if(cVersionName==null||newVersionName==null)
        {
            return false;
        }
        String[] nVersionNames=newVersionName.split("\\.");
        String[] cVersionNames=cVersionName.split("\\.");
        if(nVersionNames==null||cVersionNames==null)
        {
            return false;
        }
        // Only the segments both names share are compared in the loop; extra trailing segments are
        // handled after it.
        int len=Math.min(nVersionNames.length,cVersionNames.length);
        int nVNum;
        int cVNum;
        for(int i=0;i<len;i++)
        {
            cVNum=StringUtils.toInt(cVersionNames[i],0);
            nVNum=StringUtils.toInt(nVersionNames[i],0);
            if(nVNum>cVNum)
            {
                return  true;
            }else if(nVNum<cVNum)
            {
                return false;
            }
        }

        // When the shared segments match, the longer new name wins: "1.2.1" over "1.2" is true,
        // "1.2" over "1.2.0" is false.
        if(nVersionNames.length>cVersionNames.length)
        {
            return true;
        }
        return false;
    }

    /**
     * @param service AVersionService
     * @param result  请求结果
     */
    @Override
    public void onResponses(AVersionService service, VersionResult result) {


        if(result==null)
        {
            return;
        }
        if(TextUtils.isEmpty(result.mVersion))
        {
            return;
        }

        if(!isNewVersionName(result.mVersion))
        {
            return;
        }
        // "1".equals keeps a null isMust false, so the dialog is forced only for the exact value
        // "1".
        showVersionDialog(result.mDownLoadUrl, result.mVersion, result.mDes, "1".equals(result.isMust));
    }
}
