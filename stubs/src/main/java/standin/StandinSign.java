// Stand-in for a sign standing in a Minecraft world: the block, and the state taken from it (see README).
package standin;

import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.Sign;

class StandinSign implements Block, Sign {

	private final int x, y, z;
	private final String[] lines;
	// the sign in the world that this state was taken from; null for that sign itself
	private final StandinSign block;

	StandinSign(int x, int y, int z, String[] lines, StandinSign block) {
		this.x = x;
		this.y = y;
		this.z = z;
		this.lines = lines;
		this.block = block;
	}

	@Override
	public BlockState getState() {
		return new StandinSign(x, y, z, lines.clone(), this);
	}

	@Override
	public int getX() {
		return x;
	}

	@Override
	public int getY() {
		return y;
	}

	@Override
	public int getZ() {
		return z;
	}

	@Override
	public boolean update() {
		System.arraycopy(lines, 0, block.lines, 0, lines.length);
		System.out.println("Sign at " + x + " " + y + " " + z + ": " + StandinServer.plain(String.join(" | ", lines)));
		return true;
	}

	@Override
	public String getLine(int index) {
		return lines[index];
	}

	@Override
	public void setLine(int index, String line) {
		lines[index] = line;
	}
}
