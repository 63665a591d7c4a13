/*
 * Offers two helpers: one reads a whole file into a byte array, and the other pushes the first 18
 * points of a flat face-landmark array outward, in place.
 */
package com.talvetra.moment.util;

import android.graphics.PointF;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class MomentUtils {

    /**
     * 通过路径读取文件，返回File的字节数组
     * 
     * @param filePath
     * @return byte[]
     */
    public static byte[] readFileBytes(String filePath) {

        byte[] buffer = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(filePath);
            // The buffer is sized from available() and filled by a single read; if the file cannot
            // be opened, the method returns null.
            buffer = new byte[fis.available()];
            fis.read(buffer);
            fis.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fis != null) {
                            fis.close();
                        }
                    } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return buffer;
    }



    public static float[] smoothFacePoints(float[] facePoints)
    {
        if (facePoints == null || facePoints.length == 0)
        {
            return facePoints;
        }
        // Each point keeps x at index i and y at index i+104, so the array must hold at least 123
        // values; the reference is the midpoint of point 0 and point 18.
        PointF startPoint = new PointF(facePoints[0],facePoints[104]);
        PointF endPoint = new PointF(facePoints[18],facePoints[122]);
        PointF refPoint = new PointF((startPoint.x+endPoint.x)/2,(startPoint.y+endPoint.y)/2);
        float scale = 0.12f;
        //前18个点以首尾两点的中点为参考向外扩展，越靠近第9个点扩展越小，第9个点不变
        for (int i = 0; i < 18; i++){
            PointF curPoint = new PointF(facePoints[i],facePoints[i+104]);
            float curscale = 1;
            if (i < 9)
            {
                curscale = 1+ scale * (1-((float)i)/8);
            }
            else if (i > 9){
                curscale = 1+ scale * (1-(18-((float)i))/8);
            }
            // Each point moves along the line from the reference by curscale: point 0 ends 1.12
            // times as far out, points 8 and 10 get 1.0, point 17 about 1.105, and point 9 keeps
            // 1.
            facePoints[i] = refPoint.x*(1-curscale)+curPoint.x*curscale;
            facePoints[i+104] = refPoint.y*(1-curscale)+curPoint.y*curscale;
        }
        return facePoints;
    }



}
