package screens;

import static org.junit.Assert.assertTrue;

import host.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void launchShowsTheMenuWithMusic() {
		Device device = new Device();
		device.frames(30);
		System.out.println("screen " + Device.field(device.game, "screen") + " finished " + device.game.manager.isFinished());
		device.seconds(3);
		System.out.println("screen " + Device.field(device.game, "screen") + " finished " + device.game.manager.isFinished()+ " music " + SoundAssets.bgMusic.isPlaying());
	}
}
