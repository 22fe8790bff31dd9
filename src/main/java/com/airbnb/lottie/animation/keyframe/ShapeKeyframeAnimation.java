/*
 * Interpolates a vector shape between the start and end shapes of one keyframe and turns the
 * result into an android Path. getValue first blends the closed flag, initial point, control
 * points and vertices into one reused ShapeData. It then walks those curves to emit straight or
 * cubic segments into one reused Path. Both scratch objects belong to the instance, so each call
 * overwrites the previous result, and a caller must use or copy the Path before the next call. The
 * current-point field in MiscUtils is static and is also shared across calls.
 */
package com.airbnb.lottie.animation.keyframe;

import android.graphics.Path;
import android.graphics.PointF;

import com.airbnb.lottie.model.CubicCurveData;
import com.airbnb.lottie.model.content.ShapeData;
import com.airbnb.lottie.utils.Logger;
import com.airbnb.lottie.utils.MiscUtils;
import com.airbnb.lottie.value.Keyframe;

import java.util.List;

public class ShapeKeyframeAnimation extends BaseKeyframeAnimation {
   /**
    * Scratch shape reused across calls. Each call grows or trims its curve list to the keyframe's
    * curve count.
    */
   public final ShapeData tempShapeData = new ShapeData();
   public final Path tempPath = new Path();

   public ShapeKeyframeAnimation(List keyframes) {
      super(keyframes);
   }

   /**
    * Requires both keyframe values to be ShapeData with non-null initial points and curve points;
    * a null value throws here.
    */
   @Override
   public Object getValue(Keyframe keyframe, float progress) {
      ShapeData startShape = (ShapeData) keyframe.startValue;
      ShapeData endShape = (ShapeData) keyframe.endValue;
      ShapeData shapeData = this.tempShapeData;
      if (shapeData.initialPoint == null) {
         shapeData.initialPoint = new PointF();
      }

      // The result is closed when either shape is closed, so a keyframe going from open to closed
      // is drawn closed for its whole progress.
      boolean closed;
      if (!startShape.closed && !endShape.closed) {
         closed = false;
      } else {
         closed = true;
      }

      shapeData.closed = closed;
      // A count mismatch is only logged. The longer shape's extra curves are then ignored rather
      // than making the call fail.
      if (startShape.curves.size() != endShape.curves.size()) {
         StringBuilder message = new StringBuilder("Curves must have the same number of control points. Shape 1: ");
         message.append(startShape.curves.size());
         message.append("\tShape 2: ");
         message.append(endShape.curves.size());
         Logger.warning(message.toString());
      }

      // Example: a start shape with 4 curves and an end shape with 3 give curveCount 3. If the
      // scratch list held 5 entries, the trim loop below removes the last entry twice, leaving 3.
      int curveCount = Math.min(startShape.curves.size(), endShape.curves.size());
      if (this.tempShapeData.curves.size() < curveCount) {
         for(int index = this.tempShapeData.curves.size(); index < curveCount; ++index) {
            this.tempShapeData.curves.add(new CubicCurveData());
         }
      } else if (this.tempShapeData.curves.size() > curveCount) {
         for(int index = this.tempShapeData.curves.size() - 1; index >= curveCount; --index) {
            List<CubicCurveData> curves = this.tempShapeData.curves;
            curves.remove(curves.size() - 1);
         }
      }

      PointF startInitialPoint = startShape.initialPoint;
      PointF endInitialPoint = endShape.initialPoint;
      float initialX = MiscUtils.lerp(startInitialPoint.x, endInitialPoint.x, progress);
      float initialY = MiscUtils.lerp(startInitialPoint.y, endInitialPoint.y, progress);
      if (this.tempShapeData.initialPoint == null) {
         this.tempShapeData.initialPoint = new PointF();
      }

      this.tempShapeData.initialPoint.set(initialX, initialY);
      // Iterates over the scratch list, whose size now equals curveCount, so index is in range for
      // both source shapes.
      for(int index = this.tempShapeData.curves.size() - 1; index >= 0; --index) {
         CubicCurveData startCurve = startShape.curves.get(index);
         CubicCurveData endCurve = endShape.curves.get(index);
         PointF startControlPoint1 = startCurve.controlPoint1;
         PointF startControlPoint2 = startCurve.controlPoint2;
         PointF startVertex = startCurve.vertex;
         PointF endControlPoint1 = endCurve.controlPoint1;
         PointF endControlPoint2 = endCurve.controlPoint2;
         PointF endVertex = endCurve.vertex;
         float x = MiscUtils.lerp(startControlPoint1.x, endControlPoint1.x, progress);
         float y = MiscUtils.lerp(startControlPoint1.y, endControlPoint1.y, progress);
         this.tempShapeData.curves.get(index).controlPoint1.set(x, y);
         x = MiscUtils.lerp(startControlPoint2.x, endControlPoint2.x, progress);
         y = MiscUtils.lerp(startControlPoint2.y, endControlPoint2.y, progress);
         this.tempShapeData.curves.get(index).controlPoint2.set(x, y);
         x = MiscUtils.lerp(startVertex.x, endVertex.x, progress);
         y = MiscUtils.lerp(startVertex.y, endVertex.y, progress);
         this.tempShapeData.curves.get(index).vertex.set(x, y);
      }

      // Build the path from the interpolated shape data
      ShapeData interpolated = this.tempShapeData;
      Path path = this.tempPath;
      // Reset is needed because the Path is reused; without it, segments from the previous call
      // would remain.
      path.reset();
      PointF initialPoint = interpolated.initialPoint;
      path.moveTo(initialPoint.x, initialPoint.y);
      // Tracks the pen position after each segment so the straight-line test below can compare
      // against it.
      MiscUtils.pathFromDataCurrentPoint.set(initialPoint.x, initialPoint.y);

      for(int index = 0; index < interpolated.curves.size(); ++index) {
         CubicCurveData curve = interpolated.curves.get(index);
         PointF controlPoint1 = curve.controlPoint1;
         PointF controlPoint2 = curve.controlPoint2;
         PointF vertex = curve.vertex;
         // A segment whose first control point sits on the current point and whose second control
         // point sits on the vertex is a straight line. Such a segment is drawn with lineTo
         // instead of a cubic.
         if (controlPoint1.equals(MiscUtils.pathFromDataCurrentPoint) && controlPoint2.equals(vertex)) {
            path.lineTo(vertex.x, vertex.y);
         } else {
            path.cubicTo(controlPoint1.x, controlPoint1.y, controlPoint2.x, controlPoint2.y, vertex.x, vertex.y);
         }

         MiscUtils.pathFromDataCurrentPoint.set(vertex.x, vertex.y);
      }

      if (interpolated.closed) {
         path.close();
      }

      // Returns the shared scratch Path, not a copy.
      return this.tempPath;
   }
}
