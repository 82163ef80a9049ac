/*
 * Holds one list entry: a name, its braha text and an image asset path, set either by the
 * three-argument constructor or by the setters after the empty one.
 */
package heb.apps.perekshira;

public class PerekShiraItem 
{
	private String name;
	private String braha;
	private String imageAssetPath;

	public PerekShiraItem() 
	{
		
	}
	
	public PerekShiraItem(String name, String braha, String imageAssetPath) {
		super();
		this.name = name;
		this.braha = braha;
		this.imageAssetPath = imageAssetPath;
	}

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getBraha() {
		return braha;
	}
	public void setBraha(String braha) {
		this.braha = braha;
	}
	public String getImageAssetPath() {
		return imageAssetPath;
	}
	public void setImageAssetPath(String imageAssetPath) {
		this.imageAssetPath = imageAssetPath;
	}
}
