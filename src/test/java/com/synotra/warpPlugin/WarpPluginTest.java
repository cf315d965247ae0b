/*
 * Drives the plug-in end to end through StandinServer. Each test types console or player lines,
 * then checks the captured printout and the YAML files the plug-in wrote under plugins/WarpPlugin
 * in a temporary folder. Every test starts from a new server where op Alice and plain Bob have
 * joined and run /money, so both hold the start balance of 100. System.out is redirected into a
 * buffer for the whole test, so chat lines such as "[Bob] Balance: $100" can be matched, and it is
 * restored afterwards.
 */
package com.synotra.warpPlugin;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandinServer;

/** What the plug-in does, typed into the stand-in server as a player would. */
class WarpPluginTest {

	/**
	 * JUnit gives each test a new empty folder, so no data file carries over between tests.
	 */
	@TempDir
	Path folder;
	StandinServer server;
	final ByteArrayOutputStream printed = new ByteArrayOutputStream();
	/**
	 * Kept so that restore can put the real output stream back after start redirects it.
	 */
	final PrintStream console = System.out;

	@BeforeEach
	void start() throws Exception {
		// Plug-in statics outlive a server, so a mode switched on by an earlier test would
		// otherwise leak into this one.
		Main.debuggerMode = false;
		MainListener.shopBuyState = false;
		MainListener.shopSellState = false;
		// Redirected before the server starts, so its start-up lines land in the buffer too; type
		// clears them before returning anything.
		System.setOut(new PrintStream(printed, true, UTF_8));
		server = new StandinServer(folder.toFile());
		// Alice and Bob run /money so their accounts exist with 100 each, the base that the
		// balance tests count from.
		type("join Alice", "op Alice", "join Bob", "Alice /money", "Bob /money");
	}

	@AfterEach
	void restore() {
		System.setOut(console);
	}

	/** Types the lines and returns what the server printed for them. */
	String type(String... lines) {
		printed.reset();
		for (String line : lines) {
			server.run(line);
		}
		return printed.toString(UTF_8);
	}

	String file(String name) throws Exception {
		return Files.readString(folder.resolve("plugins/WarpPlugin/" + name));
	}

	@Test
	void startAndStop() throws Exception {
		printed.reset();
		// Stop and restart happen within one capture, so the old instance's disable lines must
		// come right before the new one's enable line.
		server.stop();
		server = new StandinServer(folder.toFile());
		assertTrue(printed.toString(UTF_8).startsWith("[WarpPlugin] Warp Plugin disabled. Version 3.0\n[WarpPlugin] Made by: Jane Smith\n"
				+ "[WarpPlugin] Warp Plugin enabled. Version 3.0\n"));
		// The restart reads back the files the first server left: config.yml with its defaults, an
		// empty warp list, Bob's account and an empty shop map.
		assertTrue(file("config.yml").contains("startMoney: 100"));
		assertTrue(file("warps.yml").contains("warp_list: []"));
		assertTrue(file("players.yml").contains("Bob:"));
		assertTrue(file("shops.yml").contains("{}"));
	}

	@Test
	void welcomeOnJoinAndItsState() throws Exception {
		assertTrue(type("join Carl").contains("[Carl] Welcome to the server!"));
		// The flag starts on, so one /welcome state turns it off and the next join gets no
		// greeting.
		assertTrue(type("Alice /welcome state").contains("[Alice] Welcome message is turned off"));
		assertFalse(type("join Dave").contains("Welcome"));
		assertTrue(file("config.yml").contains("welcomeMessageState: false"));
		// A new server on the same folder must read the false flag back from config.yml, so Erin
		// is not greeted either.
		server = new StandinServer(folder.toFile());
		assertFalse(type("join Erin").contains("Welcome"));
		// Alice must join this new server before she can type; the second toggle turns the
		// greeting back on.
		assertTrue(type("join Alice", "Alice /welcome state").contains("[Alice] Welcome message is turned on"));
	}

	@Test
	void welcomeReloadReadsConfig() throws Exception {
		// The edit on disk is not seen until /welcome reload, so the first /welcome still shows
		// the old text.
		Files.writeString(folder.resolve("plugins/WarpPlugin/config.yml"), file("config.yml").replace("Welcome to the server!", "Hi there"));
		assertTrue(type("Alice /welcome").contains("[Alice] Welcome message is: Welcome to the server!"));
		assertTrue(type("Alice /welcome reload", "Alice /welcome").contains("[Alice] Welcome message is: Hi there"));
	}

	@Test
	void ownAccount() throws Exception {
		// A new player's first /money creates the account with 100; a second /money only reports
		// the balance.
		assertTrue(type("join Carl", "Carl /money").contains("[Carl] Youre started balance is: $100"));
		assertTrue(type("Carl /money").contains("[Carl] Balance: $100"));
		assertTrue(file("players.yml").contains("Carl:\n  money: 100"));
	}

	@Test
	void editAccounts() throws Exception {
		// Bob goes 100 + 50 = 150, then 150 - 30 = 120, then set replaces the balance outright
		// with 7.
		type("Alice /balance add Bob 50");
		assertTrue(file("players.yml").contains("Bob:\n  money: 150"));
		type("Alice /balance remove Bob 30");
		assertTrue(file("players.yml").contains("Bob:\n  money: 120"));
		type("Alice /balance set Bob 7");
		assertTrue(file("players.yml").contains("Bob:\n  money: 7"));
		// Bad input changes nothing: either a word where the number goes, or a name with no
		// account.
		assertTrue(type("Alice /balance add Bob ten").contains("[Alice] Make sure you give a number"));
		assertTrue(type("Alice /balance set Zed 5").contains("[Alice] No player with that username found"));
		// Bob is not an op, and the file shows that none of these three edits took effect: Alice
		// stays at 100 and Bob at 7.
		type("Bob /balance add Bob 500", "Bob /balance remove Alice 100", "Bob /balance set Bob 500");
		assertTrue(file("players.yml").contains("Alice:\n  money: 100\nBob:\n  money: 7"));
	}

	@Test
	void lookAtAccount() {
		assertTrue(type("Alice /balance look Bob").contains("[Alice] Bob balance: $100"));
		assertTrue(type("Alice /balance look Zed").contains("[Alice] No player with that username found"));
		// A player who is not an op gets no reply at all, not even an error line.
		assertTrue(type("Bob /balance look Alice").isEmpty());
	}

	@Test
	void richestAccountsFirst() {
		// Balances end as Bob 300, Alice 100, Carl 50. The list must follow that falling order,
		// not the order in which the accounts were made.
		String top = type("join Carl", "Carl /money", "Alice /balance set Bob 300", "Alice /balance set Carl 50", "Bob /balance top");
		assertTrue(top.contains("[Bob] Top balances:\n[Bob] Bob balance: $300\n[Bob] Alice balance: $100\n[Bob] Carl balance: $50\n"));
	}

	@Test
	void payAnotherPlayer() throws Exception {
		// Bob pays 30 of his 100, leaving Alice 130 and Bob 70; an online payee is told in chat.
		assertTrue(type("Bob /transfer Alice 30").contains("[Alice] $30 has been added to your account by Bob"));
		// Carl has never joined, yet /balance add gives him an account with 1. Bob's 20 then goes
		// to it, leaving Carl 21 and Bob 50.
		assertTrue(type("Alice /balance add Carl 1", "Bob /transfer Carl 20").contains("[Bob] Carl is not online but money has been transfert"));
		assertTrue(file("players.yml").contains("Alice:\n  money: 130\nBob:\n  money: 50\nCarl:\n  money: 21"));
		assertTrue(type("Bob /transfer Bob 1").contains("[Bob] You can't transfer money to yourself"));
		assertTrue(type("Bob /transfer Zed 1").contains("[Bob] Player doesnt exist"));
		assertTrue(type("Bob /transfer Alice 0").contains("[Bob] Amount must be greater than 0"));
		// 51 is refused because Bob now holds 50.
		assertTrue(type("Bob /transfer Alice 51").contains("[Bob] You don't have enough money"));
		assertTrue(type("Bob /transfer Alice").contains("[Bob] Correct format is [username] [amount]"));
	}

	@Test
	void home() throws Exception {
		// /sethome stores the position Bob stands at, printed as doubles.
		assertTrue(type("Bob move 10 70 -5", "Bob /sethome").contains("[Bob] New home set at 10.0 70.0 -5.0 world"));
		String home = type("Bob move 0 64 0", "Bob /home");
		// Teleporting home costs 10, taking Bob from 100 to 90.
		assertTrue(home.contains("Bob teleported to world 10.0 70.0 -5.0\n[Bob] You have been teleported to your home"));
		assertTrue(file("players.yml").contains("Bob:\n  money: 90"));
		// With only 9 left, the trip is refused.
		assertTrue(type("Alice /balance set Bob 9", "Bob /home").contains("[Bob] You don't have enough money"));
	}

	@Test
	void manageWarps() throws Exception {
		// Alice stands in the nether, so spawn records that world; the number after the name is
		// the cost.
		type("Alice move 5 65 5 nether", "Alice /warp create spawn 5", "Alice /warp create mine 9");
		assertTrue(file("warps.yml").contains("spawn:\n    createdBy: Alice\n    world: nether\n    x: 5.0\n    y: 65.0\n    z: 5.0\n    cost: 5"));
		// update takes Alice's new position 1 2 3 and the new cost 7, while createdBy and world
		// stay as they were.
		type("Alice move 1 2 3", "Alice /warp update spawn 7", "Alice /warp delete mine");
		assertTrue(file("warps.yml").contains("spawn:\n    createdBy: Alice\n    world: nether\n    x: 1.0\n    y: 2.0\n    z: 3.0\n    cost: 7"));
		assertFalse(file("warps.yml").contains("mine"));
		// The update with no price prints the format line and leaves spawn at 1 2 3, though Alice
		// now stands at 9 9 9.
		assertTrue(type("Alice move 9 9 9", "Alice /warp update spawn", "Alice /warp create camp 1").contains("[Alice] Correct format is [name] [price]"));
		assertTrue(file("warps.yml").contains("x: 1.0\n    y: 2.0"));
		// Bob is not an op, so he can neither create bob nor delete spawn.
		type("Bob /warp create bob 1", "Bob /warp delete spawn");
		assertTrue(file("warps.yml").contains("spawn") && !file("warps.yml").contains("bob"));
	}

	@Test
	void listWarps() {
		type("Alice /warp create spawn 5", "Alice /warp create mine 9");
		// Warps come in the order they were made, each shown as name, price and creator; /wp gives
		// the same output as /warp.
		String expected = "List with warps:\n[Bob] spawn - $5 - Alice\n[Bob] mine - $9 - Alice\n";
		assertTrue(type("Bob /warp list").contains(expected));
		assertTrue(type("Bob /wp list").contains(expected));
	}

	@Test
	void useWarp() throws Exception {
		// Bob pays the spawn warp's 60 out of 100 and keeps 40, too little for the 50 that far
		// costs.
		type("Alice move 5 65 5", "Alice /warp create spawn 60", "Alice /warp create far 50");
		assertTrue(type("Bob /warp spawn").contains("Bob teleported to world 5.0 65.0 5.0\n[Bob] You have been teleported to warp spawn"));
		assertTrue(file("players.yml").contains("Bob:\n  money: 40"));
		assertTrue(type("Bob /wp far").contains("[Bob] You don't have enough money. You need $50"));
		assertTrue(type("Bob /wp nowhere").contains("[Bob] There is no warp with that name"));
	}

	@Test
	void buyServerCommands() throws Exception {
		// Both commands cost 50, so Bob's 100 pays for exactly two: weather leaves 50, time leaves
		// 0, and a third is refused.
		assertTrue(type("Bob /command price").contains("[Bob] Stop the rain for $50\n[Bob] Make it daylight for $50"));
		String weather = type("Bob /command weather");
		assertTrue(weather.contains("Weather in world set to clear") && weather.contains("[Alice] Bob stopt the rain by being awesome"));
		assertTrue(file("players.yml").contains("Bob:\n  money: 50"));
		String time = type("Bob /command time");
		assertTrue(time.contains("Time in world set to day") && time.contains("[Alice] Bob made it day by shining like a star"));
		assertTrue(file("players.yml").contains("Bob:\n  money: 0"));
		assertTrue(type("Bob /command time").contains("[Bob] You dont have enough money"));
	}

	/** Alice makes a shop that buys or sells 2 diamonds for $10 on the sign at 1 64 1. */
	String makeShop(String type) {
		// The sign must already stand at 1 64 1. The shop's item comes from what Alice holds,
		// since the command names none, and clicking the sign binds the shop to it.
		return type("sign 1 64 1", "Alice hold diamond 3", "Alice /shop create dia 2 10 " + type, "Alice click 1 64 1");
	}

	@Test
	void makeSignShop() throws Exception {
		// Clicking writes the shop's name, item, amount and price onto the sign.
		assertTrue(makeShop("buy").contains("Sign at 1 64 1: dia | DIAMOND | 2 | Buy for $10\n[Alice] You created a new shop called dia"));
		assertTrue(file("shops.yml").contains("dia:\n    type: buy\n    cost: 10\n    x: 1\n    y: 64\n    z: 1"));
		assertTrue(type("Alice /shop create dia2 2 10 buy", "Alice click 1 64 1").contains("[Alice] There is all ready a shop there"));
	}

	@Test
	void buyAtSignShop() throws Exception {
		makeShop("buy");
		// Buying 2 diamonds for 10 takes Bob from 100 to 90.
		assertTrue(type("Bob click 1 64 1").contains("[Bob] You bought 2 DIAMOND for $10.0"));
		assertTrue(type("Bob status").contains("carries [2 DIAMOND]"));
		assertTrue(file("players.yml").contains("Bob:\n  money: 90"));
		// 2400 diamonds cannot fit: 36 slots of 64 hold 2304, and Bob's 2 diamonds already take
		// part of that. So the buy is refused and neither items nor money change.
		String full = type("sign 2 64 2", "Alice /shop create big 2400 10 buy", "Alice click 2 64 2", "Bob click 2 64 2", "Bob status");
		assertTrue(full.contains("[Bob] You don't have enough room in your inventory") && full.contains("carries [2 DIAMOND]"));
		assertTrue(file("players.yml").contains("Bob:\n  money: 90"));
		// With exactly 10 the buy still goes through, leaving 0, so the next click is refused.
		assertTrue(type("Alice /balance set Bob 10", "Bob click 1 64 1").contains("[Bob] You bought 2 DIAMOND"));
		assertTrue(type("Bob click 1 64 1").contains("[Bob] You don't have anough money"));
	}

	@Test
	void sellAtSignShop() throws Exception {
		makeShop("sell");
		// Bob holds nothing, so the item check fails first; after that, 1 diamond is fewer than
		// the 2 the shop takes.
		assertTrue(type("Bob click 1 64 1").contains("[Bob] That is not the right item"));
		assertTrue(type("Bob hold diamond 1", "Bob click 1 64 1").contains("[Bob] You don't have the right amount of DIAMOND"));
		// Selling takes 2 of the 5 he holds, leaving 3, and pays 10, taking him from 100 to 110.
		assertTrue(type("Bob hold diamond 5", "Bob click 1 64 1").contains("[Bob] You sold 2 DIAMOND for $10.0"));
		assertTrue(type("Bob status").contains("holds 3 DIAMOND"));
		assertTrue(file("players.yml").contains("Bob:\n  money: 110"));
	}

	@Test
	void removeShop() throws Exception {
		makeShop("buy");
		assertTrue(type("Alice /shop delete dia").contains("[Alice] You have deleted shop dia"));
		assertFalse(file("shops.yml").contains("dia"));
		// After deletion the sign no longer acts as a shop, so a click prints nothing.
		assertTrue(type("Bob click 1 64 1").isEmpty());
	}

	@Test
	void shopRules() {
		assertTrue(type("Alice /shop create dia 2 10").contains("[Alice] Type can be [buy/sell/b/s]"));
		assertTrue(type("Alice /shop create dia").contains("[Alice] Correct format is [name] [amount] [price] [type]"));
		// Bob is not an op: his create gets no reply, and his click on a plain sign prints
		// nothing.
		assertTrue(type("Bob /shop create dia 2 10 buy").isEmpty());
		assertTrue(type("sign 2 64 2", "Bob click 2 64 2").isEmpty());
		// This uses equals, not contains: the bad amount stops the create, so Alice's click prints
		// nothing more.
		assertTrue(type("Alice /shop create dia two 10 buy", "Alice click 2 64 2").equals("[Alice] Correct format is [name] [amount] [price] [type]\n"));
		// Bob, not Alice, clicks after her create, and he is refused for lacking the rights.
		assertTrue(type("Alice /shop create dia 2 10 buy", "Bob click 2 64 2").contains("[Bob] You do not have the right permissions"));
	}

	@Test
	void debugging() {
		assertTrue(type("Alice /debugger mode").contains("[Alice] Debugger is turned on"));
		// In debugger mode a transfer also prints the list of stored player names, one per line.
		assertTrue(type("Bob /transfer Alice 1").contains("[Bob] List:\n[Bob] Alice\n[Bob] Bob\n"));
		assertTrue(type("Alice /debugger mode").contains("[Alice] Debugger is turned off"));
		assertTrue(type("Alice /debugger reload").contains("[Alice] Files reloaded"));
		assertTrue(type("Bob /debugger version").contains("[Bob] Lite ServerPlugin Version 3.0"));
		// Only an op may switch the mode or reload, while anyone may ask for the version.
		assertTrue(type("Bob /debugger mode", "Bob /debugger reload").isEmpty());
	}

	@Test
	void consoleSender() {
		// A line with no player name is sent by the console, which gets this reply for money.
		assertTrue(type("money").contains("Youre command was not recognized"));
	}
}
