package com.calbelio.vdownloader.overlay;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

/**
 * A bitmap drawn centred on center. It is scaled, then rotated and mirrored around that point.
 * Handles and hit tests use corners computed from center, scale and rotation.
 */
public class StickerItem {

    protected boolean visible;
    protected boolean locked;
    /** When set, StickerView keeps the item's own scale on adding it instead of its initial one. */
    protected boolean keepScale;
    /** where on the Canvas to draw the item */
    protected Point center = new Point();
    /** item's rotation */
    protected float rotation;
    /** user's current level of zoom, where 1f corresponds to the original picture scale */
    protected float scale = 1;
    /** touch radius around a handle */
    protected final int hitRadius = 50;
 
    /** Only recomputes the bounds; the given point is not used. */
    public void setCenter(Point center) {

        updateBounds();
    }

    /** for flipping items horizontally and vertically */
    protected boolean flippedH, flippedV;

    protected Bitmap bitmap, rotateIcon, deleteIcon;



    public int getWidth() {
        return bitmap != null ? bitmap.getWidth() : 0;
    }

    public int getHeight() {
        return bitmap != null ? bitmap.getHeight() : 0;
    }

    public void move(int dx, int dy) {
        center.x += dx;
        center.y += dy;
        updateBounds();
    }

	Paint paint = new Paint();



	private Canvas canvas = null;

	int mode = 0;

    public StickerItem(){
        
    }
	/**
	 * Draws the source onto a new ARGB_8888 bitmap of the same size. Corner bounds stay 0 until
	 * setCenter, move or setScale calls updateBounds.
	 */
	public StickerItem(Bitmap bitmap, int centerx, int centery, Bitmap rotateIcon, Bitmap deleteIcon) {
		// background
        this.bitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        canvas = new Canvas(this.bitmap);
        canvas.drawBitmap(bitmap, 0, 0, paint);

        center.x = centerx;
        center.y = centery;

		this.rotateIcon = rotateIcon;
		this.deleteIcon = deleteIcon;

        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        
        paint.setStrokeWidth(2);
	}
    

    public StickerItem(String txt){
        
    }

    public void draw(Canvas canvas) {
        int saveCount = canvas.save();
        
        try {
            // Translating first makes scale, rotation and flips act around the item's centre.
            canvas.translate(center.x, center.y);
            canvas.scale(scale, scale);

            int saveCount2 = canvas.save();
            canvas.rotate(rotation);
            canvas.scale(flippedH ? -1 : 1, flippedV ? -1 : 1);

            // Puts the bitmap's middle at the origin. For example, a 200x100 bitmap gives left
            // -100, top -50.
            int left = (-getWidth()) / 2;
            int top = (-getHeight()) / 2;
            canvas.drawBitmap(bitmap, left, top, paint);

            canvas.restoreToCount(saveCount2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        canvas.restoreToCount(saveCount);
    }
    
    /**
     * The corners go top-left, top-right, bottom-right, bottom-left, tracing the rotated outline,
     * which the polygon test needs.
     */
    public boolean contains(float x, float y) {
        List<PointF> corners = new ArrayList<PointF>();
        corners.add(getDeletePoint());
        corners.add(getTopRightPoint());
        corners.add(getRotatePoint());
        corners.add(getBottomLeftPoint());
        PolygonHitTester phl = new PolygonHitTester(corners);
        return phl.containsPoint(x, y);
    }


    ////////////////////
    // Shape support
    private float cornerAngle;

    private float cornerRadius;

    protected PointF getDeletePoint() {
        // The delete handle is on the top-left corner and the rotate handle on the bottom-right
        // one. Y grows downward.
        return cornerAt(cornerAngle - 180.0f);
    }

    protected PointF getTopRightPoint() {
        return cornerAt(-cornerAngle);
    }

    protected PointF getRotatePoint() {
        return cornerAt(+cornerAngle);
    }

    protected PointF getBottomLeftPoint() {
        return cornerAt(+(180.0f - cornerAngle));
    }
    
    public boolean hitHandle(float x,float y,int type){
        PointF pf = null;
        switch (type){
        case 1:
            pf = getDeletePoint();
            break;
        case 3:
            pf = getRotatePoint();
            break;
        default:
            break;
        }
        // Both handle types are hit within hitRadius of the corner their icon is centred on, and
        // only types 1 and 3 pick a point.
        float dx = x - pf.x;
        float dy = y - pf.y;
        if (Math.abs((float)Math.sqrt((dx * dx) + (dy * dy))) <= hitRadius) {
            return true;
        }
        return false;
    }

    /**
     * Half-diagonal and its angle. For 200x100 at scale 1: w=100, h=50, radius about 111.8, angle
     * about 26.57 degrees. A 0x0 bitmap makes the angle NaN.
     */
    protected void updateBounds() {
        double w = getWidth() * scale / 2;
        double h = getHeight() * scale / 2;
        cornerRadius = (float) Math.sqrt(w * w + h * h);
        cornerAngle =  (float) Math.toDegrees((Math.atan(h / w)));
    }
    
    private PointF cornerAt(float angle) {
        PointF result = new PointF();
        // Degrees to radians, so rotation and corner angle add before conversion.
        double hyp = rotation + angle;
        hyp = hyp * Math.PI / 180.0;
        result.x = getCenterRef().x + (float) (this.cornerRadius * Math.cos(hyp));
        result.y = getCenterRef().y + (float) (this.cornerRadius * Math.sin(hyp));
        return result;
    }

    /**
     * @param zoom new zoom level applied to item 
     */
    public void setScale(float zoom) {
        // Refuses zooms that would make either side smaller than 25 px, keeping the old scale. A
        // 100 px side rejects anything below 0.25.
        if (getWidth() * zoom < 25 || getHeight() * zoom < 25) {
            return;
         }
        
        scale = zoom;

        // recompute zoom-dependent parameters
        updateBounds();
    }

    public void drawHandles(Canvas canvas) {
        PointF p;
        //x icon
        p = getDeletePoint();
        // Handles are centred on their corners and drawn without the item's rotation.
        canvas.drawBitmap(deleteIcon,p.x - deleteIcon.getWidth()/2, p.y - deleteIcon.getHeight()/2, paint);
        
        //rotate icon
        p = getRotatePoint();
        canvas.drawBitmap(rotateIcon,p.x - rotateIcon.getWidth()/2, p.y - rotateIcon.getHeight()/2, paint);
        
    }

    /**
     * Sets this item's visible state.
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * @return true if this item is visible
     */
    public boolean getVisible() {
        return visible;
    }

    /**
     * Returns the live Point. Changing it moves the item without recomputing its bounds.
     */
    public Point getCenter() {
        return center;
    }

    public Point getCenterRef() {
        return center;
    }

    /**
     * @return this item rotation setting in degrees
     */
    public float getRotation() {
        return rotation;
    }

    /**
     * @param rotation
     *            this item rotation in degrees
     */
    public void setRotation(float rotation) {
            this.rotation = rotation;
    }    
    
    /**
     * 获取当前Item的缩放度
     * @return 
     */
    public float getScale() {
        return scale;
    }
 
    /**
     * Sets the locked flag of this item.
     * 
     * @param locked
     *            true to lock item; false to unlock it
     */
    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    /**
     * @return true if this item is locked
     */
    public boolean getLocked() {
        return locked;
    }

}
